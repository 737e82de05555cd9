/*
 * Models a fast-news list result: an integer range plus a list of NewsDataBean items, built on
 * BaseResult's code and message. Both classes implement Parcelable so the list can travel between
 * Android components. The outer writeToParcel writes range and then the list, and each element
 * serialises itself through its own writeToParcel. The protected constructor reads the same order
 * back, rebuilding elements through NewsDataBean.CREATOR. The code and msg inherited from
 * BaseResult are not written to the parcel, so a copy rebuilt from a parcel holds the defaults 0
 * and null for them.
 */
package com.privimex.sweetsdaily.entity.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.privimex.sweetsdaily.entity.BaseResult;

import java.util.List;

public class FastNewsBean extends BaseResult implements Parcelable {

    private int range;
    private List<NewsDataBean> data;

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public List<NewsDataBean> getData() {
        return data;
    }

    public void setData(List<NewsDataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.range);
        // writeTypedList calls writeToParcel on each element; a null list is written as a marker,
        // and createTypedArrayList turns it back into null rather than an empty list.
        dest.writeTypedList(this.data);
    }

    public FastNewsBean() {
    }

    /**
     * Reads must follow the exact order used in writeToParcel, range first, or the int would be
     * read from the list's bytes.
     */
    protected FastNewsBean(Parcel in) {
        this.range = in.readInt();
        this.data = in.createTypedArrayList(NewsDataBean.CREATOR);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild FastNewsBean instances and arrays
     * from a parcel.
     */
    public static final Creator<FastNewsBean> CREATOR = new Creator<FastNewsBean>() {
        @Override
        public FastNewsBean createFromParcel(Parcel source) {
            return new FastNewsBean(source);
        }

        @Override
        public FastNewsBean[] newArray(int size) {
            return new FastNewsBean[size];
        }
    };

    /**
     * One news entry that also serves as a row in a multi-type list: getItemType returns whatever
     * setItemType stored, so that value decides which layout the adapter uses, and it stays 0
     * until set.
     */
    public static class NewsDataBean implements Parcelable, MultiItemEntity {
        private boolean unlike;
        private double time;
        private int unlike_count;
        private String id;
        private int like_count;
        private boolean like;
        private String content;
        private String title;
        private boolean importance;
        private int itemType;

        /**
         * expand and isSticky are view state, not response data, yet they are parcelled too, so a
         * row keeps its expanded or pinned state across a parcel round trip.
         */
        private boolean expand = false;//展开
        private boolean isSticky;//置顶


        public boolean isImportance() {
            return importance;
        }

        public void setImportance(boolean importance) {
            this.importance = importance;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public boolean isSticky() {
            return isSticky;
        }

        public void setSticky(boolean sticky) {
            isSticky = sticky;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }


        public boolean isUnlike() {
            return unlike;
        }

        public void setUnlike(boolean unlike) {
            this.unlike = unlike;
        }

        public double getTime() {
            return time;
        }

        public void setTime(double time) {
            this.time = time;
        }

        public int getUnlike_count() {
            return unlike_count;
        }

        public void setUnlike_count(int unlike_count) {
            this.unlike_count = unlike_count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean is written as one byte, 1 for true and 0 for false; the constructor
            // turns it back with != 0.
            dest.writeByte(this.unlike ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.time);
            dest.writeInt(this.unlike_count);
            dest.writeString(this.id);
            dest.writeInt(this.like_count);
            dest.writeInt(this.itemType);
            dest.writeByte(this.like ? (byte) 1 : (byte) 0);
            dest.writeByte(this.expand ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isSticky ? (byte) 1 : (byte) 0);
            dest.writeByte(this.importance ? (byte) 1 : (byte) 0);
            dest.writeString(this.content);
            dest.writeString(this.title);
        }

        public NewsDataBean() {
        }

        /**
         * The field order here must match writeToParcel exactly: for example, itemType is read
         * right after like_count and before the like byte, and moving it would shift every later
         * value.
         */
        protected NewsDataBean(Parcel in) {
            this.unlike = in.readByte() != 0;
            this.time = in.readDouble();
            this.unlike_count = in.readInt();
            this.id = in.readString();
            this.like_count = in.readInt();
            this.itemType = in.readInt();
            this.like = in.readByte() != 0;
            this.expand = in.readByte() != 0;
            this.isSticky = in.readByte() != 0;
            this.importance = in.readByte() != 0;
            this.content = in.readString();
            this.title = in.readString();
        }

        /**
         * Used by the outer class's createTypedArrayList to build each list element.
         */
        public static final Creator<NewsDataBean> CREATOR = new Creator<NewsDataBean>() {
            @Override
            public NewsDataBean createFromParcel(Parcel source) {
                return new NewsDataBean(source);
            }

            @Override
            public NewsDataBean[] newArray(int size) {
                return new NewsDataBean[size];
            }
        };
    }
}
