package brabevik.recharge.ui.fragments.distributor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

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
        final UserData[] users = new Gson().fromJson(new JsonParser().parse(responseMsg).getAsJsonObject().get("Results"), UserData[].class);
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(users[position].USERNAME + " (Rs." + users[position].BALANCE + ") - " + users[position].SHOPNAME);
            }

            @Override
            public int getItemCount() {
                return users.length;
            }
        };
    }
}
