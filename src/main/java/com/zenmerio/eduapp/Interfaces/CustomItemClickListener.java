/*
 * Callback reporting which user was clicked and its list position.
 */
package com.zenmerio.eduapp.Interfaces;

import com.zenmerio.eduapp.Models.User;

public interface CustomItemClickListener {

    public void onItemClick(User user, int position);
}
