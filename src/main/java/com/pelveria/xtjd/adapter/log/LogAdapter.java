/*
 * Binds log entries to adapter_log rows, each showing its position as a group number, its time and
 * its log text. The whole list is redrawn after every clear or add.
 */
package com.pelveria.xtjd.adapter.log;

import com.pelveria.xtjd.R;

import java.util.List;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

public class LogAdapter extends BaseRecyclerAdapter<LogEntry> {

    public LogAdapter(List<LogEntry> data) {
        super(R.layout.adapter_log, data);
    }

    @Override
    protected void bindView(BaseByViewHolder<LogEntry> baseByViewHolder, LogEntry logEntry, int position) {
        // The raw adapter position is shown, so group numbers start at 0.
        baseByViewHolder.setText(R.id.tv_group_num, "第 " + position + " 组");
        baseByViewHolder.setText(R.id.tv_time, logEntry.getTime());
        baseByViewHolder.setText(R.id.tv_log, logEntry.getLogs());
    }

    @Override
    public void clear() {
        super.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addData(LogEntry logEntry) {
        super.addData(logEntry);
        notifyDataSetChanged();
    }
}
