// PLACEHOLDER-FOR-MERGE: owned by issue 4
package app.home.lists;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.models.ChatMessage;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ConversationAdapter(Activity activity, List<ChatMessage> items) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
