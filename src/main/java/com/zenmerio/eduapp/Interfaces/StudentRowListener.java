/*
 * Callbacks for a student row being checked, unchecked or clicked, with its position where given.
 */
package com.zenmerio.eduapp.Interfaces;

import com.zenmerio.eduapp.Models.Students;

public interface StudentRowListener {
    public void onItemChecked(Students students,int pos);
    public void onItemUNChecked(Students students,int pos);
    public void onClickItem(Students students);
}
