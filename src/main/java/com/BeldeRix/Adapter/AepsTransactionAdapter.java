package com.BeldeRix.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BeldeRix.Beans.AepsTransactionBean;
import com.BeldeRix.R;

import java.util.List;

/**
 * Feeds a ListView with one row per AEPS wallet transaction, filling four text views from the bean
 * at that position.
 */
public class AepsTransactionAdapter extends BaseAdapter {
    private Context context;
    private List<AepsTransactionBean> list;

    public AepsTransactionAdapter(Context context, List<AepsTransactionBean> list) {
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
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every text view is overwritten below, so no stale text
        // from an earlier item remains.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.aeps_transaction_row, parent, false);
        AepsTransactionBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.txn_id)).setText("Txn Id : " + bean.getRWalletTransactionID());
        ((TextView) convertView.findViewById(R.id.txn_amount)).setText("Rs " + bean.getAmount());
        ((TextView) convertView.findViewById(R.id.txn_factor)).setText(bean.getFactor());
        ((TextView) convertView.findViewById(R.id.txn_date)).setText(bean.getCreateDate());
        return convertView;
    }
}
