/*
 * Shows the cards of the task passed in the activity's card_task extra as a three-column grid
 * sorted by priority. It also sets the activity title to collected over total. All of this happens
 * once in onActivityCreated. A null task or card list leaves the grid without an adapter and the
 * title unchanged.
 */
package com.telronix.android.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.entity.Card;
import com.telronix.android.entity.CardTask;
import com.telronix.android.base.fragment.BaseFragment;
import com.telronix.android.recyclerview.adapter.TaskProgressAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskProgressFragment extends BaseFragment {

    @InjectView(R.id.rvTaskProgress)
    RecyclerView mTaskProgressRecyclerview;


    private CardTask cardTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_task_progress, null);
        ButterKnife.inject(this, view);
        return view;
    }

    public void showCards(List<Card> cards) {

        TaskProgressAdapter taskProgressAdapter = new TaskProgressAdapter(cards, getActivity());
        mTaskProgressRecyclerview.setAdapter(taskProgressAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cardTask = getActivity().getIntent().getExtras().getParcelable("card_task");
        if (null != cardTask && null != cardTask.cards) {
            List<Card> cards = cardTask.cards;
            // Sorts the task's own list in place by ascending priority, for example priorities 3,
            // 1, 2 become 1, 2, 3.
            Collections.sort(cards, new Comparator<Card>() {
                @Override
                public int compare(Card lhs, Card rhs) {
                    return lhs.getPriority() - rhs.getPriority();
                }
            });

            int completedCount = 0;
            for (Card card : cards) {
                if (card.got > 0) {
                    completedCount++;
                }
            }
            // Same count rule as the detail screen: cards with got above zero over all cards, for
            // example 1 of 3.
            getActivity().setTitle(getString(R.string.task_progress_str, completedCount, cards.size()));
            // The layout manager is set before showCards attaches the adapter.
            mTaskProgressRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            showCards(cards);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
