package com.telronix.android.mvp.model;

import com.telronix.android.entity.Card;

import java.util.Comparator;

// Sorts cards by "got" in descending order
class TaskDetailModel$SortComparator implements Comparator<Card> {
    final TaskDetailModel model;

    TaskDetailModel$SortComparator(TaskDetailModel model) {
        this.model = model;
    }

    @Override
    public int compare(Card lhs, Card rhs) {
        // Higher got sorts first. It never returns 0, so equal values are never reported as a tie.
        return lhs.got > rhs.got ? -1 : 1;
    }
}
