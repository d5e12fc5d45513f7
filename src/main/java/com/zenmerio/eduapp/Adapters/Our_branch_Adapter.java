/*
 * Binds a list of Our_branch records to custom_our_branch rows, filling address, description,
 * mobile and telephone numbers, and an image. The list is kept by reference, and a null list
 * counts as zero rows, so RecyclerView then requests no binds. Rows have no click handling.
 */
package com.zenmerio.eduapp.Adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenmerio.eduapp.Models.Our_branch;
import com.zenmerio.eduapp.R;

import java.util.ArrayList;

public class Our_branch_Adapter extends RecyclerView.Adapter<Our_branch_Adapter.MyViewHolder> {

    /**
     * May be null, and getItemCount reports that as an empty list.
     */
    private ArrayList<Our_branch> branchlist;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView branch_name,branch_description,branch_location,branch_mobile,branch_telephone;
        ImageView branch_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            branch_description=itemView.findViewById(R.id.our_branch_description);
            branch_image=itemView.findViewById(R.id.our_branch_image);
            branch_location=itemView.findViewById(R.id.our_branch_location);
            branch_telephone=itemView.findViewById(R.id.our_branch_telephone);
            branch_name=itemView.findViewById(R.id.our_branch_name);
            branch_mobile=itemView.findViewById(R.id.our_branch_mobile);

        }
    }

    public Our_branch_Adapter(ArrayList<Our_branch> branchlist, Context context) {
        this.branchlist = branchlist;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_our_branch, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        Our_branch branch=branchlist.get(position);
        if (branchlist.equals(null)){
            Toast.makeText(context,"No any data",Toast.LENGTH_SHORT).show();
        }
        holder.branch_location.setText(branch.getAddress());
        // The description is parsed as HTML and turned back into plain text, so tags are dropped,
        // entities such as &amp; become characters, and any styling is lost.
        holder.branch_description.setText(Html.fromHtml(branch.getDescription()).toString());
        holder.branch_mobile.setText(branch.getPhone());
        holder.branch_telephone.setText(branch.getTelephone());
        // Glide cancels any pending load for this view before starting the new one, so a recycled
        // row does not receive a late image meant for its previous branch.
        Glide.with(context).load(branch.getImage()).into(holder.branch_image);

    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means no bind ever indexes into it.
        if (branchlist!=null){
            return branchlist.size();
        } else {
            return 0;
        }
    }
}
