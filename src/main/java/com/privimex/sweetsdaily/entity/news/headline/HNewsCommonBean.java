/*
 * Carries one headline news item: source, span, title, link, id and aid strings, a double
 * pub_time, and two string lists for media and picture links. Parcelable lets it pass between
 * Android components. writeToParcel and the protected constructor must move the fields in the same
 * order. That order is not the declaration order, since source is written before span. CREATOR is
 * the hook Android uses to rebuild instances from a parcel.
 */
package com.privimex.sweetsdaily.entity.news.headline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HNewsCommonBean implements Parcelable {


    private String span;

    private String source;
    private double pub_time;

    private String title;
    private String link;
    private String id;
    private List<String> media_link;
    private List<String> pic_link;
    private String aid;

    public String getSpan() {
        return span;
    }

    public void setSpan(String span) {
        this.span = span;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public double getPub_time() {
        return pub_time;
    }

    public void setPub_time(double pub_time) {
        this.pub_time = pub_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getMedia_link() {
        return media_link;
    }

    public void setMedia_link(List<String> media_link) {
        this.media_link = media_link;
    }

    public List<String> getPic_link() {
        return pic_link;
    }

    public void setPic_link(List<String> pic_link) {
        this.pic_link = pic_link;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // source goes first and span second; the constructor reads them in this same order, so
        // swapping either side alone would exchange the two values.
        dest.writeString(this.source);
        dest.writeString(this.span);
        dest.writeDouble(this.pub_time);
        dest.writeString(this.title);
        dest.writeString(this.link);
        dest.writeString(this.id);
        // writeStringList writes a length and then each string; createStringArrayList reads that
        // back into a new ArrayList, and a null list comes back as null.
        dest.writeStringList(this.media_link);
        dest.writeStringList(this.pic_link);
        dest.writeString(this.aid);
    }

    public HNewsCommonBean() {
    }

    /**
     * Each read here mirrors one write in writeToParcel, from source through aid, so any new field
     * must go in the same position in both.
     */
    protected HNewsCommonBean(Parcel in) {
        this.source = in.readString();
        this.span = in.readString();
        this.pub_time = in.readDouble();
        this.title = in.readString();
        this.link = in.readString();
        this.id = in.readString();
        this.media_link = in.createStringArrayList();
        this.pic_link = in.createStringArrayList();
        this.aid = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild HNewsCommonBean instances and arrays
     * from a parcel.
     */
    public static final Creator<HNewsCommonBean> CREATOR = new Creator<HNewsCommonBean>() {
        @Override
        public HNewsCommonBean createFromParcel(Parcel source) {
            return new HNewsCommonBean(source);
        }

        @Override
        public HNewsCommonBean[] newArray(int size) {
            return new HNewsCommonBean[size];
        }
    };
}
