/*
 * Binds Our_Team members to custom_our_team rows with name, address, designation, phone, a
 * plain-text description and a round photo loaded by Glide. The list is kept by reference, and a
 * null list counts as zero rows. Rows have no click handling, so the adapter only displays data.
 */
package com.zenmerio.eduapp.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Models.Our_Team;
import com.zenmerio.eduapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Our_team_Adapter extends RecyclerView.Adapter<Our_team_Adapter.MyViewHolder> {

    /**
     * May be null, in which case getItemCount reports no rows and no bind runs.
     */
    private ArrayList<Our_Team> teamlist;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView team_name,team_designation,team_location,team_description,team_phone;
        CircleImageView team_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            team_designation=itemView.findViewById(R.id.our_team_designation);
            team_name=itemView.findViewById(R.id.our_team_name);
            team_description=itemView.findViewById(R.id.our_team_description);
            team_image=itemView.findViewById(R.id.our_team_image);
            team_location=itemView.findViewById(R.id.our_team_location);
            team_phone=itemView.findViewById(R.id.our_team_phone);

        }
    }

    public Our_team_Adapter(ArrayList<Our_Team> teamlist, Context context) {
        this.teamlist = teamlist;
        this.context=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_our_team,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Our_Team team=teamlist.get(position);
        holder.team_name.setText(team.getName());
        holder.team_location.setText(team.getAddress());
        holder.team_designation.setText(team.getDesignation());
        holder.team_phone.setText(team.getPhone());
        // A member without a description gets an empty one, so a reused row drops the previous
        // member's text. The image still loads.
        try {
            // Html.fromHtml drops tags and decodes entities, and toString discards the spans, so
            // the row shows unstyled text.
            holder.team_description.setText(Html.fromHtml(team.getDescription()).toString());
        } catch (NullPointerException ex){
            holder.team_description.setText("");
        }
        // Glide ties this load to the context's lifecycle and cancels any earlier load on the same
        // view, so a recycled row does not get the previous member's late photo.
        Glide.with(context).load(team.getImage()).into(holder.team_image);

    }

    @Override
    public int getItemCount() {
        if (teamlist!=null){
            // Counting from the live list means additions show after the caller notifies the
            // adapter.
            return teamlist.size();
        } else {
            return 0;
        }

    }
}
