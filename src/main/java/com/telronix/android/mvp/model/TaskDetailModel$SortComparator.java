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
        // Higher got sorts first. Equal values are reported as a tie.
        return lhs.got > rhs.got ? -1 : (lhs.got < rhs.got ? 1 : 0);
    }
}
