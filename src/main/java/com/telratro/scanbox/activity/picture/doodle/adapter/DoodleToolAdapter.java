/*
 * Lists six doodle tools, each with a label, an icon and a DoodleTool value, and highlights the
 * selected one. Tapping a row records its tool as selectedMode, redraws all rows so only the
 * matching one is tinted colorPrimary, and then notifies the listener. Row width is computed at
 * bind time from the screen width and the number of tools.
 */
package com.telratro.scanbox.activity.picture.doodle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.ScreenUtils;
import com.rd.utils.DensityUtils;
import com.szxsx.aiscaner.R;
import com.telratro.scanbox.activity.picture.doodle.tool.DoodleTool;

import java.util.ArrayList;
import java.util.List;

public class DoodleToolAdapter extends RecyclerView.Adapter<DoodleToolAdapter.ToolViewHolder> {

    private List<ToolItem> tools = new ArrayList<>();
    /**
     * Null until a tool is tapped or setSelectedMode is called, so at first no row is highlighted.
     */
    private DoodleTool selectedMode;
    private ToolSelectListener listener;
    private Context context;

    /**
     * The tool list is built once here. Its order is the row order, and getLayoutPosition indexes
     * into it.
     */
    public DoodleToolAdapter(Context context, ToolSelectListener listener) {
        this.context = context;
        this.listener = listener;
        tools.add(new ToolItem("涂鸦", R.drawable.ic_brush, DoodleTool.BRUSH));
        tools.add(new ToolItem("文字", R.drawable.ic_text, DoodleTool.TEXT));
        tools.add(new ToolItem("签名", R.drawable.ic_stamp, DoodleTool.SINGATURE));
        tools.add(new ToolItem("图片", R.drawable.ic_filter, DoodleTool.BITMAP));
        tools.add(new ToolItem("马赛克", R.drawable.ic_mosaic, DoodleTool.MOSAIC));
        tools.add(new ToolItem("橡皮", R.drawable.ic_rubber, DoodleTool.ERASER));
    }

    public DoodleTool getSelectedMode() {
        return selectedMode;
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, int position) {
        // Fewer than 8 tools share the screen width minus 12 dp equally. With the six added here
        // on a 1080 px screen at 3x density, each row gets (1080 - 36) / 6 = 174 px. With 8 or
        // more tools, each row is widthPixels / 4.7 wide, about four and a half per screen.
        if (tools.size() < 8) {
            holder.itemView.getLayoutParams().width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(12)) / tools.size();
        } else {
            // This branch replaces the row's layout params outright with LinearLayout params at
            // full parent height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels / 4.7F), ViewGroup.LayoutParams.MATCH_PARENT);
            holder.itemView.setLayoutParams(layoutParams);
        }
        ToolItem item = tools.get(position);
        holder.label.setText(item.title);
        holder.icon.setImageResource(item.iconRes);
        // With a null selectedMode, no row matches.
        holder.setSelectedState(selectedMode == item.mode);
    }

    @Override
    @NonNull
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_editing_tools, parent, false);
        return new ToolViewHolder(view);
    }

    /**
     * Only stores the mode. Rows show it on their next bind; a tap, by contrast, also calls
     * notifyDataSetChanged.
     */
    public void setSelectedMode(DoodleTool selectedMode) {
        this.selectedMode = selectedMode;
    }

    class ToolViewHolder extends RecyclerView.ViewHolder {
        ViewGroup root;
        ImageView icon;
        TextView label;

        ToolViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            icon = itemView.findViewById(R.id.imgToolIcon);
            label = itemView.findViewById(R.id.txtTool);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the row's current position is
                    // used rather than the one it was bound at.
                    setSelectedMode(tools.get(getLayoutPosition()).mode);
                    notifyDataSetChanged();

                    // The listener is called after the redraw is requested. It is not
                    // null-checked, so the constructor must receive a non-null listener.
                    listener.onToolSelected(tools.get(getLayoutPosition()).mode);
                }
            });
        }

        public void setSelectedState(boolean isSelected) {
            // The selected row tints both its icon and label colorPrimary; every other row uses
            // black.
            icon.setColorFilter(context.getResources().getColor(isSelected ? R.color.colorPrimary : R.color.black));
            label.setTextColor(context.getResources().getColor(isSelected ? R.color.colorPrimary : R.color.black));
        }
    }

    public interface ToolSelectListener {
        void onToolSelected(DoodleTool selectedTool);
    }

    class ToolItem {
        private String title;
        private int iconRes;
        private DoodleTool mode;

        ToolItem(String title, int iconRes, DoodleTool mode) {
            this.title = title;
            this.iconRes = iconRes;
            this.mode = mode;
        }
    }
}
