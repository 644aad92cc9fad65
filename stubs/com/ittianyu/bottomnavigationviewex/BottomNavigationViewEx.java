// Stand-in for BottomNavigationViewEx (com.github.ittianyu:BottomNavigationViewEx): a small replacement over material's BottomNavigationView.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.szxsx.aiscaner.R;

/**
 * The three switches map onto what material's bar offers: the label grow animation (one text
 * appearance for both states), shifting mode (label visibility) and item shifting (horizontal
 * translation).
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    private int activeAppearance;
    private int inactiveAppearance;
    private boolean animationOff;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomNavigationViewEx enableAnimation(boolean enable) {
        if (!enable && !animationOff) {
            activeAppearance = getItemTextAppearanceActive();
            inactiveAppearance = getItemTextAppearanceInactive();
            setItemTextAppearanceActive(R.style.BottomNavigationViewEx_Label);
            setItemTextAppearanceInactive(R.style.BottomNavigationViewEx_Label);
            animationOff = true;
        } else if (enable && animationOff) {
            if (activeAppearance != 0) {
                setItemTextAppearanceActive(activeAppearance);
            }
            if (inactiveAppearance != 0) {
                setItemTextAppearanceInactive(inactiveAppearance);
            }
            animationOff = false;
        }
        return this;
    }

    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? NavigationBarView.LABEL_VISIBILITY_SELECTED
                : NavigationBarView.LABEL_VISIBILITY_LABELED);
        return this;
    }

    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }
}
