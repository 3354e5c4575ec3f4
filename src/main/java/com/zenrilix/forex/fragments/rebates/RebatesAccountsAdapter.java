/*
 * Lists a user's rebate accounts, one row per RebateAccountObject, showing broker, account id,
 * status tag and profit. Rows are recycled through AccountsViewHolder, which is rebound for each
 * position. The list is supplied through add after construction.
 */
package com.zenrilix.forex.fragments.rebates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenrilix.forex.R;
import com.zenrilix.forex.objects.rebates.RebateAccountObject;
import com.zenrilix.forex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class RebatesAccountsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private static String TAG = RebatesAccountsAdapter.class.getName();
    private final LayoutInflater li;
    private List<RebateAccountObject> rebatesAccounts = new ArrayList<>();
    private Context context;

    public RebatesAccountsAdapter(FragmentActivity activity) {
        li = LayoutInflater.from(activity);
        context = activity;
    }

    /**
     * Swaps in the caller's list by reference. No change notification is issued here.
     */
    public void add(List<RebateAccountObject> allAccounts) {
        rebatesAccounts.clear();
        rebatesAccounts = allAccounts;
    }

    @Override
    public int getCount() {
        return rebatesAccounts.size();
    }

    @Override
    public RebateAccountObject getItem(int position) {
        return rebatesAccounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the account's hashCode, so they are only as stable and distinct as that
        // method.
        return rebatesAccounts.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final RebateAccountObject rebateAccount = rebatesAccounts.get(position);

        View row;
        AccountsViewHolder holder;
        // A null convertView means a new row is inflated and its views are cached in the tag.
        // Otherwise the cached holder is reused.
        if (convertView == null) {

            holder = new AccountsViewHolder();
            row = li.inflate(R.layout.rebate_account_row, parent, false);

            holder.brokerName = row.findViewById(R.id.brokerName);
            holder.accountId = row.findViewById(R.id.accountId);
            holder.profit = row.findViewById(R.id.profit);
            holder.status = row.findViewById(R.id.status);

            row.setTag(holder);

        } else {

            row = convertView;
            holder = (AccountsViewHolder) convertView.getTag();
        }

        holder.update(context, rebateAccount);

        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public class AccountsViewHolder {
        public TextView brokerName;
        public TextView accountId;
        public TextView profit;
        public AutofitTextView status;

        public void update(Context context, RebateAccountObject rebateAccount) {

            // A null account leaves the row's previous contents in place.
            if (rebateAccount != null) {

                brokerName.setText(rebateAccount.broker);
                accountId.setText(String.valueOf(rebateAccount.accountId));
                status.setText(Utils.getRebateStatus(context, rebateAccount));
                // Accounts in a group show totalNetBalance and the others totalBonus, passed with
                // "$" to Utils.setTextAndColor.
                Utils.setTextAndColor(profit, rebateAccount.isInGroup ? rebateAccount.totalNetBalance : rebateAccount.totalBonus.doubleValue(), "", "$", "", false, false);
                // Utils picks the status background from the same account that sets the status
                // text.
                int resId = Utils.getRebateStatusTag(context, rebateAccount);
                status.setBackgroundResource(resId);

            }
        }
    }
}
