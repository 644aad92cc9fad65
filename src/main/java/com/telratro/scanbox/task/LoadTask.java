/*
 * Contract for a task that starts loading its data when load() is called.
 */
package com.telratro.scanbox.task;

public interface LoadTask {

    void load();

}
