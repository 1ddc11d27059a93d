/*
 * A Gson-mapped record pairing an int type, default 0, with a Voice, a Card and a BeanconWeb. Each
 * is created up front, so none starts null.
 */
package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

public class Shake {

    @Expose
    public int type = 0;
    @Expose
    public Voice voice = new Voice();
    @Expose
    public Card card = new Card();
    @Expose
    public BeanconWeb beancon = new BeanconWeb();
}
