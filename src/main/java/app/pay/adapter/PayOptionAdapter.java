/*
 * Shows a list of PayOptionBean rows in a RecyclerView and tracks one selected row by its adapter
 * position. setItems replaces the list and picks the first default-flagged option as the
 * selection. onBindViewHolder then draws the name, both prices, the first tag and a check mark on
 * the selected row only. Nothing in this class calls onItemClick. When a caller invokes it with a
 * clicked holder, it reports that position to the OnItemClickListener, moves the selection and
 * rebinds every row.
 */
package app.pay.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telratro.lib.net.PayOptionBean;

import com.szxsx.aiscaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付选项适配器
 */
public final class PayOptionAdapter extends RecyclerView.Adapter<PayOptionAdapter.PayOptionViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setItems. setItems stores the
     * caller's list reference itself, so later changes to that list appear on the next bind.
     */
    private List<PayOptionBean> items = new ArrayList<>();
    public OnItemClickListener listener;


    /**
     * Always renders two decimals: 9.9 becomes "9.90" and 30 becomes "30.00". String.format uses
     * the default locale, so the decimal separator follows the device setting.
     */
    private String formatPrice(double v) {
        return String.format("%.2f", v);
    }


    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Adapter position of the checked row, or RecyclerView.NO_POSITION (-1) when setItems finds no
     * default. No row has position -1, so then no check mark shows.
     */
    private int selectedPosition;

    @Override
    public void onBindViewHolder(PayOptionAdapter.PayOptionViewHolder holder, int position) {


        PayOptionBean payOption = items.get(position);

        holder.titleView.setText(payOption.getName());
        holder.priceView.setText(formatPrice(payOption.getPrice()));
        holder.originalPriceView.setText("原价:" + formatPrice(payOption.getOriginPrice()));
        // setFlags replaces every paint flag with strike-through alone, so the next line is needed
        // to turn anti-aliasing back on.
        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
        holder.originalPriceView.getPaint().setAntiAlias(true);//抗锯齿
        holder.titleView.setText(payOption.getName());

        // Only the first tag is shown. A null or empty list hides the tag view with GONE, so it
        // takes no space in the row.
        List<String> tags = payOption.getTags();

        if (tags == null || tags.size() == 0) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(tags.get(0));
        }
        // Both branches set visibility because holders are recycled: without the else, a check
        // shown for one position would stay when the holder is rebound to another. INVISIBLE keeps
        // the icon's space, so the row layout does not shift.
        if (position == selectedPosition) {
            holder.selectedIconView.setVisibility(View.VISIBLE);//当这个item被点击时就显示对钩
        } else {
            holder.selectedIconView.setVisibility(View.INVISIBLE);
        }
        // Only the selected row's container is enabled, so any state-dependent styling on
        // ll_container follows the selection.
        holder.container.setEnabled(position == selectedPosition);
    }


    // holder存放每个item的视图数据

    public final class PayOptionViewHolder extends RecyclerView.ViewHolder {

        public final View root;

        public final LinearLayout container;
        public final TextView originalPriceView;
        public final TextView tagView;
        public final TextView priceView;
        public final TextView titleView;

        public final ImageView selectedIconView;


        /**
         * Finds each child view once, when the holder is created, so binding only sets values. The
         * ids must exist in item_pay_option.
         */
        public PayOptionViewHolder(View itemView) {


            super(itemView);
            root = itemView;
            container = itemView.findViewById(R.id.ll_container);

            originalPriceView = itemView.findViewById(R.id.tv_orig_price);
            tagView = itemView.findViewById(R.id.tv_tag);

            priceView = itemView.findViewById(R.id.tv_price);
            titleView = itemView.findViewById(R.id.tv_title);
            selectedIconView = itemView.findViewById(R.id.iv_selected);

        }
    }


    @Override
    public PayOptionAdapter.PayOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_option, parent, false);
        return new PayOptionViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }


    public interface OnItemClickListener {

        public void onItemSelected(int pos);
    }


    public void onItemClick(RecyclerView.ViewHolder holder) {

        // The position is read at click time, and the listener receives it before selectedPosition
        // changes. Inside the callback, getSelectedPosition therefore still returns the previous
        // choice.
        int position = holder.getPosition();

        if (this.listener != null) {
            listener.onItemSelected(position);
        }
        this.setSelectedPosition(position);
        // A full refresh rebinds both the old and the new selected rows, hiding the old check and
        // showing the new one.
        this.notifyDataSetChanged();//这个点击事件是告诉adaptor你数据改变了，要刷新你的数据
    }

    public void setItems(List<PayOptionBean> items) {
        this.items = items;


        if (!this.items.isEmpty()) {
            // Reset first, so a list with no default leaves nothing selected. The loop stops at
            // the first option whose isDefault() is nonzero: flags 0,1,1 select position 1.
            selectedPosition = RecyclerView.NO_POSITION;
            for (int i = 0; i < this.items.size(); i++) {

                if (this.items.get(i).isDefault() != 0) {
                    selectedPosition = i;
                    break;
                }
            }
        }

        // Also runs for an empty list, so the view clears when one is passed.
        notifyDataSetChanged();


    }

    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
