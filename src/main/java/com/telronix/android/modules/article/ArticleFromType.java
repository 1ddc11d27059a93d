/*
 * Holds int codes for the entry through which an article is opened; the values are not contiguous:
 * 0, 1, 5, 10, 12, 13, 14.
 */
package com.telronix.android.modules.article;

//文章的入口
public class ArticleFromType {

     //扫一扫进入
    public final static int FROM_SCAN = 0;
    //主页入口
    public final static int FROM_HOME = 1;
    //导览
    public final static int FROM_GUIDE = 5;

    //景区入口
    public final static int FROM_SCENIC_AREA = 10;

    public final static int FROM_SCENIC = 12;

    public final static int FROM_SHAKE = 13;

    public final static int FROM_AUTO_PLAY = 14;



}
