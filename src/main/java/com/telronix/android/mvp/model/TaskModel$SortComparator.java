package com.telronix.android.mvp.model;

import com.telronix.android.entity.CardTask;

import java.util.Comparator;

// Sorts tasks by exchange count in descending order
class TaskModel$SortComparator implements Comparator<CardTask> {
    final TaskModel model;

    TaskModel$SortComparator(TaskModel model) {
        this.model = model;
    }

    @Override
    public int compare(CardTask lhs, CardTask rhs) {
        // Higher exchange count sorts first. Equal exchange counts are reported as equal.
        return lhs.getExchange() > rhs.getExchange() ? -1 : (lhs.getExchange() < rhs.getExchange() ? 1 : 0);
    }
}
