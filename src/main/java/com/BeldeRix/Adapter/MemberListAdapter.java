package com.BeldeRix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BeldeRix.Beans.MemberListBean;
import com.BeldeRix.R;

import java.util.List;

/**
 * Fills a ListView of members, one row per MemberListBean, showing name, member type, mobile and
 * status.
 */
public class MemberListAdapter extends BaseAdapter {
    private Context context;
    private List<MemberListBean> list;

    public MemberListAdapter(Context context, List<MemberListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions; nothing here ties them to the member id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has none to recycle; all four fields are set on
        // every call, so a reused row never keeps another member's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.member_list_item, parent, false);
        }
        MemberListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.mem_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.mem_type)).setText(bean.getMembertype());
        ((TextView) convertView.findViewById(R.id.mem_mobile)).setText(bean.getMobile());
        ((TextView) convertView.findViewById(R.id.mem_status)).setText(bean.getStatus());
        return convertView;
    }
}
