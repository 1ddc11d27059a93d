/*
 * Models a task made of cards plus an award card, parceled to pass between components.
 * getExchange() derives a 0 or 1 result from the cards' got counts, caches it in exchange and
 * updates the public got field with that count. setExchange(-1) clears the cache. The cached value
 * is parceled too, so a copy keeps it.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.telronix.android.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class CardTask implements Parcelable {
    public int status = 0;
    private String _id;
    private String title;
    private String description;
    private String complete_description;
    public Cover cover = new Cover();
    public List<Card> cards = new ArrayList<>();
    public Card award_card = new Card();
    private String award_description;
    public boolean isInited;
    /**
     * -1 means not yet computed; getExchange() returns any other value unchanged.
     */
    private int exchange = -1;////0 未兑换，1已兑换
    public int got = 0;

    public CardTask() {
    }

    public int getExchange() {

        // The result is computed only while exchange is -1. After that, changes to cards are not
        // reflected until setExchange(-1) is called.
        if (exchange == -1) {
            // A null or empty list gives 0 and leaves got untouched.
            if (cards == null || cards.size() == 0) {
                exchange = 0;
                return exchange;
            }
            got = 0;
            for (Card c : cards) {
                if (c.got > 0) {
                    // got is reset before this loop, so it holds only the count of cards with
                    // got > 0.
                    got ++;
                }
            }
            // Example: three cards with got values 2, 0, 1 give got = 2, not 3, so exchange
            // becomes 0; with values 1, 1, 1, got is 3 and exchange becomes 1.
            if (got == cards.size()) {
                exchange = 1;
            } else {
                exchange = 0;
            }
        }
        return exchange;
    }

    /**
     * Setting -1 makes the next getExchange() recount, and got is cleared before counting.
     */
    public void setExchange(int exchange) {
        this.exchange = exchange;
    }

    protected CardTask(Parcel in) {
        // This read order must match writeToParcel field for field; status sits between title and
        // description in both.
        _id = in.readString();
        title = in.readString();
        status = in.readInt();
        description = in.readString();
        complete_description = in.readString();
        cover = in.readParcelable(Cover.class.getClassLoader());
        // Pairs with writeTypedList(cards) and needs Card.CREATOR to rebuild each element.
        cards = in.createTypedArrayList(Card.CREATOR);
        award_card = in.readParcelable(Card.class.getClassLoader());
        award_description = in.readString();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isInited = in.readByte() != 0;
        exchange = in.readInt();
        got = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeString(description);
        dest.writeString(complete_description);
        dest.writeParcelable(cover, 0);
        dest.writeTypedList(cards);
        dest.writeParcelable(award_card, 0);
        dest.writeString(award_description);
        dest.writeByte(isInited ? (byte) 1 : (byte) 0);
        dest.writeInt(exchange);
        dest.writeInt(got);
    }

    public static final Creator<CardTask> CREATOR = new Creator<CardTask>() {
        @Override
        public CardTask createFromParcel(Parcel source) {
            return new CardTask(source);
        }

        @Override
        public CardTask[] newArray(int size) {
            return new CardTask[size];
        }
    };

    public String get_id() {
        return CommUtil.GetEmptyString(_id);
    }

    public String getComplete_description() {
        return CommUtil.GetEmptyString(complete_description);
    }

    public String getTitle() {
        return CommUtil.GetEmptyString(title);
    }

    public String getDescription() {
        return CommUtil.GetEmptyString(description);
    }

    public String getAward_description() {
        return CommUtil.GetEmptyString(award_description);
    }
}
