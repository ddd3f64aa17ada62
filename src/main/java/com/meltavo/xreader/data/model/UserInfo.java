/*
 * Holds one user's profile and counters for the app. It is also a Parcelable for passing between
 * components, a data-binding Observable, and an IPageItem whose paging id is the user id.
 * SessionManager stores it as JSON and reads its session to decide login state. Most setters
 * report a fixed property id to registered callbacks through a registry created on demand. The
 * Parcel constructor and writeToParcel move all fields in one shared order, ending with user_id
 * and session.
 */
package com.meltavo.xreader.data.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.os.Parcel;
import android.os.Parcelable;

import com.peldevia.module.base.data.model.page.IPageItem;

import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Observable, Parcelable,IPageItem{

    /**
     * Factory the platform calls to rebuild a UserInfo through the Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Separate from userId. getUser_id and setUser_id use this field, while getUserId and
     * getLastId use userId.
     */
    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSession() {
        return session;
    }

    /**
     * Like setUser_id, posts no property change, so callbacks registered on this object are not
     * told about it.
     */
    public void setSession(String session) {
        this.session = session;
    }

    private String session;


    private String userId;
    private String deviceId;
    private String token;
    private String mobile;
    private String nickname;
    private int sex;
    private String areaId;
    private String area;
    private String intro;
    private long birthday;  //生日
    private int isAssess;  //是否参与评测
    private int isCompleteProfile; //是否完善资料
    private int isCompleteAccount;//是否已注册账号
    private long createTime;//创建时间戳
    private List<Integer> loginMethod;// 登录方式
    private String sig; //自我描述
    private int followedNum;// 关注的用户数量
    private int likedNum; // 已点赞的数量
    private int beFollowNum;//被关注数量
    private int beLikeNum;//被点赞的数量
    private int beAdoptNum;//被采纳数量
    private int activityNum;//参加活动数量
    private int contentNum;//发布内容数量
    private int isFriend;//是否是朋友
    private int isOnline;// 是否在线
    private long lastRenewTime;//上一次续费时间
    private int coinNum;//金币数量

    /**
     * Transient, so Gson and Java serialization skip it. notifyChange and
     * addOnPropertyChangedCallback recreate it when it is null.
     */
    private transient PropertyChangeRegistry propertyChangeRegistry = new PropertyChangeRegistry();

    /**
     * Gson uses this constructor when SessionManager parses stored JSON, so field initializers
     * run. SessionManager also returns a bare instance, with every field null or zero, when no
     * user is stored.
     */
    public UserInfo() {
    }

    /**
     * Field order must mirror writeToParcel exactly, with user_id and session last. A Parcel
     * carries no field names, so a mismatch silently shifts values into the wrong fields.
     */
    protected UserInfo(Parcel in) {
        userId = in.readString();
        deviceId = in.readString();
        token = in.readString();
        mobile = in.readString();
        nickname = in.readString();
        sex = in.readInt();
        areaId = in.readString();
        area = in.readString();
        intro = in.readString();
        birthday = in.readLong();
        isAssess = in.readInt();
        isCompleteProfile = in.readInt();
        isCompleteAccount = in.readInt();
        createTime = in.readLong();
        // readList fills a fresh list. A null list written by writeToParcel comes back here as an
        // empty list, not null.
        loginMethod = new ArrayList<>();
        in.readList(loginMethod,Integer.class.getClassLoader());
        sig = in.readString();
        followedNum = in.readInt();
        likedNum = in.readInt();
        beFollowNum = in.readInt();
        beLikeNum = in.readInt();
        beAdoptNum = in.readInt();
        activityNum = in.readInt();
        contentNum = in.readInt();
        isFriend = in.readInt();
        isOnline = in.readInt();
        lastRenewTime = in.readLong();
        coinNum = in.readInt();
        user_id = in.readString();
        session = in.readString();
    }

    public  String getUserId() {
        return userId;
    }

    public  void setUserId(String userId) {
        this.userId = userId;
        // The number is the property id handed to callbacks. Each of the 27 notifying setters in
        // this class passes a different id.
        notifyChange(35);
    }

    public  String getDeviceId() {
        return deviceId;
    }

    public  void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        notifyChange(16);
    }

    public  String getToken() {
        return token;
    }

    public  void setToken(String token) {
        this.token = token;
        notifyChange(37);
    }

    public  String getMobile() {
        return mobile;
    }

    public  void setMobile(String mobile) {
        this.mobile = mobile;
        notifyChange(34);
    }

    public  String getNickname() {
        return nickname;
    }

    public  void setNickname(String nickname) {
        this.nickname = nickname;
        notifyChange(23);
    }

    public  int getSex() {
        return sex;
    }

    public  void setSex(int sex) {
        this.sex = sex;
        notifyChange(33);
    }

    public  String getAreaId() {
        return areaId;
    }

    public  void setAreaId(String areaId) {
        this.areaId = areaId;
        notifyChange(38);
    }

    public  String getArea() {
        return area;
    }

    public  void setArea(String area) {
        this.area = area;
        notifyChange(29);
    }

    public  String getIntro() {
        return intro;
    }

    public  void setIntro(String intro) {
        this.intro = intro;
        notifyChange(22);
    }

    public  long getBirthday() {
        return birthday;
    }

    public  void setBirthday(long birthday) {
        this.birthday = birthday;
        notifyChange(8);
    }

    public  int getIsAssess() {
        return isAssess;
    }

    public  void setIsAssess(int isAssess) {
        this.isAssess = isAssess;
        notifyChange(19);
    }

    public  int getIsCompleteProfile() {
        return isCompleteProfile;
    }

    public  void setIsCompleteProfile(int isCompleteProfile) {
        this.isCompleteProfile = isCompleteProfile;
        notifyChange(11);
    }

    public  int getIsCompleteAccount() {
        return isCompleteAccount;
    }

    public  void setIsCompleteAccount(int isCompleteAccount) {
        this.isCompleteAccount = isCompleteAccount;
        notifyChange(14);
    }

    public  long getCreateTime() {
        return createTime;
    }

    public  void setCreateTime(long createTime) {
        this.createTime = createTime;
        notifyChange(39);
    }

    /**
     * Returns the stored list itself, so callers that change it alter this object without any
     * notification.
     */
    public  List<Integer> getLoginMethod() {
        return loginMethod;
    }

    public  void setLoginMethod(List<Integer> loginMethod) {
        // Keeps the caller's list rather than a copy. Later edits to that list show up here but
        // post no change.
        this.loginMethod = loginMethod;
        notifyChange(32);
    }

    public  String getSig() {
        return sig;
    }

    public  void setSig(String sig) {
        this.sig = sig;
        notifyChange(18);
    }

    /**
     * The counter setters from here on store values exactly as given. The class does no arithmetic
     * or bounds work on them.
     */
    public  int getFollowedNum() {
        return followedNum;
    }

    public  void setFollowedNum(int followedNum) {
        this.followedNum = followedNum;
        notifyChange(30);
    }

    public  int getLikedNum() {
        return likedNum;
    }

    public  void setLikedNum(int likedNum) {
        this.likedNum = likedNum;
        notifyChange(24);
    }

    public  int getBeFollowNum() {
        return beFollowNum;
    }

    public  void setBeFollowNum(int beFollowNum) {
        this.beFollowNum = beFollowNum;
        notifyChange(15);
    }

    public  int getBeLikeNum() {
        return beLikeNum;
    }

    public  void setBeLikeNum(int beLikeNum) {
        this.beLikeNum = beLikeNum;
        notifyChange(17);
    }

    public  int getBeAdoptNum() {
        return beAdoptNum;
    }

    public  void setBeAdoptNum(int beAdoptNum) {
        this.beAdoptNum = beAdoptNum;
        notifyChange(28);
    }

    public  int getActivityNum() {
        return activityNum;
    }

    public  void setActivityNum(int activityNum) {
        this.activityNum = activityNum;
        notifyChange(31);
    }

    public  int getContentNum() {
        return contentNum;
    }

    public  void setContentNum(int contentNum) {
        this.contentNum = contentNum;
        notifyChange(12);
    }

    public  int getIsFriend() {
        return isFriend;
    }

    public  void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
        notifyChange(27);
    }

    public  int getIsOnline() {
        return isOnline;
    }

    public  void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
        notifyChange(13);
    }

    public  long getLastRenewTime() {
        return lastRenewTime;
    }

    public  void setLastRenewTime(long lastRenewTime) {
        this.lastRenewTime = lastRenewTime;
        notifyChange(20);
    }

    public  int getCoinNum() {
        return coinNum;
    }

    public  void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
        notifyChange(25);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. A field added to one must be added at the
        // same position in the other, or every later value shifts.
        dest.writeString(userId);
        dest.writeString(deviceId);
        dest.writeString(token);
        dest.writeString(mobile);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(areaId);
        dest.writeString(area);
        dest.writeString(intro);
        dest.writeLong(birthday);
        dest.writeInt(isAssess);
        dest.writeInt(isCompleteProfile);
        dest.writeInt(isCompleteAccount);
        dest.writeLong(createTime);
        // Each Integer is written as a tagged value, which readList decodes back using the Integer
        // class loader.
        dest.writeList(loginMethod);
        dest.writeString(sig);
        dest.writeInt(followedNum);
        dest.writeInt(likedNum);
        dest.writeInt(beFollowNum);
        dest.writeInt(beLikeNum);
        dest.writeInt(beAdoptNum);
        dest.writeInt(activityNum);
        dest.writeInt(contentNum);
        dest.writeInt(isFriend);
        dest.writeInt(isOnline);
        dest.writeLong(lastRenewTime);
        dest.writeInt(coinNum);
        dest.writeString(user_id);
        dest.writeString(session);
    }

    /**
     * Recreates the registry if it is null, then passes this object and the id to every registered
     * callback.
     */
    private void notifyChange(int propertyId) {
        if (propertyChangeRegistry == null) {
            propertyChangeRegistry = new PropertyChangeRegistry();
        }
        propertyChangeRegistry.notifyChange(this, propertyId);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (propertyChangeRegistry == null) {
            propertyChangeRegistry = new PropertyChangeRegistry();
        }
        propertyChangeRegistry.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // Reads the field once into a local, then removes the callback only if a registry exists.
        // Nothing is created just to remove.
        PropertyChangeRegistry registry = this.propertyChangeRegistry;
        if (registry != null) {
            registry.remove(callback);
        }
    }

    @Override
    public String getLastId() {
        return getUserId();
    }
}
