// Stand-in for PinLockView (com.andrognito.pinlockview:pinlockview): a small replacement, a 3-column number pad that builds a 4-digit PIN.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keys 1-9, an empty key, 0 and a delete key ("删除"). Each change reaches the listener and the
 * attached dots; the full length calls onComplete, deleting the last digit calls onEmpty.
 */
public class PinLockView extends RecyclerView {

    /**
     * The length is fixed at four here, while the library's PinLockView can be given another
     * length through setPinLength, which this stub does not have.
     */
    private static final int PIN_LENGTH = 4;
    /**
     * Here the delete key is a text cell with no long press. In the library it is an icon, and a
     * long press on it clears the whole PIN.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private String pin = "";
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(new KeyAdapter());
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.listener = pinLockListener;
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        this.indicatorDots = dots;
        dots.setPinLength(PIN_LENGTH);
        dots.updateDot(pin.length());
    }

    public void resetPinLockView() {
        pin = "";
        if (indicatorDots != null) {
            indicatorDots.updateDot(0);
        }
    }

    private void onKey(String key) {
        if (key.isEmpty()) {
            return;
        }
        if (key.equals(KEYS[11])) {
            if (pin.isEmpty()) {
                return;
            }
            pin = pin.substring(0, pin.length() - 1);
            updateDots();
            if (listener != null) {
                if (pin.isEmpty()) {
                    listener.onEmpty();
                } else {
                    listener.onPinChange(pin.length(), pin);
                }
            }
            return;
        }
        if (pin.length() >= PIN_LENGTH) {
            return;
        }
        pin = pin + key;
        updateDots();
        if (listener != null) {
            if (pin.length() == PIN_LENGTH) {
                listener.onComplete(pin);
            } else {
                listener.onPinChange(pin.length(), pin);
            }
        }
    }

    private void updateDots() {
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
    }

    private final class KeyAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView key = new TextView(parent.getContext());
            key.setGravity(Gravity.CENTER);
            key.setTextSize(24);
            key.setTextColor(Color.DKGRAY);
            int height = (int) (64 * parent.getResources().getDisplayMetrics().density);
            key.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return new ViewHolder(key) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String key = KEYS[position];
            TextView view = (TextView) holder.itemView;
            view.setText(key);
            view.setOnClickListener(key.isEmpty() ? null : v -> onKey(key));
        }

        @Override
        public int getItemCount() {
            return KEYS.length;
        }
    }
}
