/*
 * Callbacks for a user being picked and for a group row's checked state changing by position.
 */
package com.zenmerio.eduapp.Interfaces;

import com.zenmerio.eduapp.Models.User;

public interface AddUserInterface {
     public void onclick(User user);

     interface  SelectGroupInterface{
        void onItemSelectClick(int pos,Boolean ischecked);
     }

}
