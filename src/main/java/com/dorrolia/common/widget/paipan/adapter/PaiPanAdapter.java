/*
 * Shows a list of string rows in a RecyclerView, each row filling the four text cells of one item,
 * such as the stem and branch rows that ChartCalculator.calculate returns.
 */
package com.dorrolia.common.widget.paipan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.szxsx.aiscaner.R;

import java.util.List;

/**
 * 功能描述: 排盘列表适配器, one row per list, one column per pillar (年, 月, 日, 时).
 */
public class PaiPanAdapter extends RecyclerView.Adapter<PaiPanAdapter.RowHolder> {

    private final Context context;
    /**
     * Kept as passed, not copied, so later changes show only after the matching notify call.
     */
    private final List<List<String>> rows;

    public PaiPanAdapter(Context context, List<List<String>> rows) {
        this.context = context;
        this.rows = rows;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.paipan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        List<String> row = rows.get(position);
        for (int i = 0; i < holder.cells.length; i++) {
            // A short row leaves its remaining cells blank and values past the fourth are not
            // shown; blanking also clears text a recycled holder kept from an earlier row.
            holder.cells[i].setText(i < row.size() ? row.get(i) : "");
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView[] cells;

        RowHolder(View itemView) {
            super(itemView);
            cells = new TextView[]{itemView.findViewById(R.id.paipan_item_tv1),
                    itemView.findViewById(R.id.paipan_item_tv2),
                    itemView.findViewById(R.id.paipan_item_tv3),
                    itemView.findViewById(R.id.paipan_item_tv4)};
        }
    }
}
