/*
 * Lists the users from userlist.php as one line of text each, with no row layout of its own.
 */
package brabevik.recharge.ui.fragments.distributor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import brabevik.recharge.app.ListFragmentParent;
import brabevik.recharge.model.UserData;

public class UserList extends ListFragmentParent {

    @Override
    protected String getTitle() {
        return "User List";
    }

    @Override
    protected void requestList() {
        callPortal("userlist.php", "");
    }

    @Override
    protected RecyclerView.Adapter<?> getAdapter(String responseMsg) {
        // The list is final so that the adapter's methods can read it; its size is the row count.
        final List<UserData> users = getResults(responseMsg, UserData[].class);
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // simple_list_item_1's root is a TextView, which onBindViewHolder casts itemView
                // to. ViewHolder is abstract, hence the empty subclass.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(users.get(position).USERNAME + " (Rs." + users.get(position).BALANCE + ") - " + users.get(position).SHOPNAME);
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        };
    }
}
