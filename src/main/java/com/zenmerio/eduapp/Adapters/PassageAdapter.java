/*
 * Lists passage titles from PassageModel records in custom_passage rows. A tap on a row opens
 * PassageDetails with the passage's id, body, title and PDF URL as extras. Body and PDF URL are
 * only logged during binding and are not shown in the row. A null list yields zero rows.
 */
package com.zenmerio.eduapp.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmerio.eduapp.Activities.PassageDetails;
import com.zenmerio.eduapp.Models.PassageModel;
import com.zenmerio.eduapp.R;

import java.util.ArrayList;

public class PassageAdapter extends RecyclerView.Adapter<PassageAdapter.MyViewHolder> {

    /**
     * Held by reference. It may be null, which getItemCount turns into zero rows.
     */
    private ArrayList<PassageModel> passagelist;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView passage_title;
        LinearLayout linear_passage_layout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            passage_title=itemView.findViewById(R.id.passage_title);
            linear_passage_layout=itemView.findViewById(R.id.passage_layout_linear);



        }
    }

    public PassageAdapter(ArrayList<PassageModel> passagelist, Context context) {
        this.passagelist = passagelist;
        this.context=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_passage,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        PassageModel passage =passagelist.get(position);
        holder.passage_title.setText(passage.getTitle());
        // Concatenating with "" logs a null body or PDF URL as "null".
        Log.d("body_type", passage.getBody() + "");
        Log.d("passage_pdf", "" + passage.getPdf_url());
        // The listener captures this passage, so a tap opens the passage most recently bound to
        // the row. No FLAG_ACTIVITY_NEW_TASK is added, so context must be able to start an
        // activity on its own.
        holder.linear_passage_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to passage details page
                Intent intent=new Intent(context, PassageDetails.class);
                // Extras are keyed by plain strings, and any screen reading them must use the same
                // key strings.
                intent.putExtra("passage_id", passage.getId());
                intent.putExtra("passage_body", passage.getBody());
                intent.putExtra("passage_title",passage.getTitle());
                intent.putExtra("passage_pdf",passage.getPdf_url());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind indexes into it.
        if (passagelist!=null){
            return passagelist.size();
        } else {
            return 0;
        }

    }
}
