/*
 * Callback contract for showing and hiding the add-comment input and the comment list.
 */
package com.telronix.android.listener;

/**
 * 添加评论回调
 */
public interface OnAddCommentListener {

    // 显示添加评论输入框
    void showAddComment();
    void hideAddComment();
    void hideCommentList();
}
