/*
 * Callback passing the clicked user and its position in the list.
 */
package com.zenmerio.eduapp.Interfaces;

import com.zenmerio.eduapp.Models.User;

public interface UserClickListener {

    void itemClicked(User user, int pos);
}
