/*
 * Holds one decoded name-analysis result as a plain Gson data object. Gson fills every field from
 * JSON by reflection, and the getters and setters read and replace values without checking or
 * changing them. Most fields fall into five groups sharing the prefixes dige, renge, tiange, waige
 * and zongge: each group has a Long plus several String texts. Beside them sit the xingming lists,
 * the fanti and jianti lists, and xingshi, mingzi, pingjia and zongfen. The numeric fields use
 * boxed types, so a key that is missing or null in the JSON leaves the field null, and callers
 * must check before unboxing.
 */
package com.meltavo.xreader.data.model.divination;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NameResult {

    @Expose
    private Long dige;
    @SerializedName(value = "dige_desc")
    private String digeDesc;
    /**
     * The key dige_ontent does not follow the renge_content and tiange_content pattern. Keep it as
     * written: Gson matches keys exactly, and an unmatched key leaves the field null.
     */
    @SerializedName(value = "dige_ontent")
    private String digeOntent;
    @SerializedName(value = "dige_str")
    private String digeStr;
    @SerializedName(value = "dige_wuxing")
    private String digeWuxing;
    /**
     * When the key holds a JSON array, Gson builds the list as an ArrayList; when the key is
     * absent, the list stays null.
     */
    @Expose
    private List<String> fanti;
    @Expose
    private List<String> jianti;
    /**
     * Gson fills this from the key mingzi; MainApi.toDivineName sends a query parameter of the
     * same name.
     */
    @Expose
    private String mingzi;
    @Expose
    private String pingjia;
    @Expose
    private Long renge;
    @SerializedName(value = "renge_content")
    private String rengeContent;
    @SerializedName(value = "renge_desc")
    private String rengeDesc;
    @SerializedName(value = "renge_str")
    private String rengeStr;
    @SerializedName(value = "renge_wuxing")
    private String rengeWuxing;
    /**
     * Same shape as dige: a boxed Long read from the key tiange, paired with the tiange_* texts
     * below.
     */
    @Expose
    private Long tiange;
    @SerializedName(value = "tiange_content")
    private String tiangeContent;
    @SerializedName(value = "tiange_desc")
    private String tiangeDesc;
    /**
     * This group uses tiange_title where the other four groups have a _str key.
     */
    @SerializedName(value = "tiange_title")
    private String tiangeTitle;
    @SerializedName(value = "tiange_wuxing")
    private String tiangeWuxing;
    /**
     * Same shape as dige: a boxed Long read from the key waige, with its waige_* texts.
     */
    @Expose
    private Long waige;
    @SerializedName(value = "waige_content")
    private String waigeContent;
    @SerializedName(value = "waige_desc")
    private String waigeDesc;
    @SerializedName(value = "waige_str")
    private String waigeStr;
    @SerializedName(value = "waige_wuxing")
    private String waigeWuxing;
    /**
     * Each entry must be a JSON number or numeric string that Gson reads into a boxed Long, and a
     * JSON null element becomes a null entry.
     */
    @Expose
    private List<Long> xingmingBihua;
    @Expose
    private List<String> xingmingPinyin;
    @Expose
    private List<String> xingmingWuxing;
    @Expose
    private String xingshi;
    /**
     * The only Double field. A fractional score such as 85.5 keeps its fraction here, while the
     * Long fields would fail to parse such a value.
     */
    @Expose
    private Double zongfen;
    @Expose
    private Long zongge;
    @SerializedName(value = "zongge_desc")
    private String zonggeDesc;
    /**
     * zongge_ontent uses the same spelling as dige_ontent and must stay matched to the server key.
     */
    @SerializedName(value = "zongge_ontent")
    private String zonggeOntent;
    @SerializedName(value = "zongge_str")
    private String zonggeStr;
    @SerializedName(value = "zongge_wuxing")
    private String zonggeWuxing;


    public Long getDige() {
        return dige;
    }

    public void setDige(Long dige) {
        this.dige = dige;
    }

    public String getDigeDesc() {
        return digeDesc;
    }

    public void setDigeDesc(String digeDesc) {
        this.digeDesc = digeDesc;
    }

    public String getDigeOntent() {
        return digeOntent;
    }

    public void setDigeOntent(String digeOntent) {
        this.digeOntent = digeOntent;
    }

    public String getDigeStr() {
        return digeStr;
    }

    public void setDigeStr(String digeStr) {
        this.digeStr = digeStr;
    }

    public String getDigeWuxing() {
        return digeWuxing;
    }

    public void setDigeWuxing(String digeWuxing) {
        this.digeWuxing = digeWuxing;
    }

    /**
     * Returns the stored list itself, so a caller that changes the returned list also changes this
     * object's list.
     */
    public List<String> getFanti() {
        return fanti;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getFanti.
     */
    public void setFanti(List<String> fanti) {
        this.fanti = fanti;
    }

    public List<String> getJianti() {
        return jianti;
    }

    public void setJianti(List<String> jianti) {
        this.jianti = jianti;
    }

    public String getMingzi() {
        return mingzi;
    }

    public void setMingzi(String mingzi) {
        this.mingzi = mingzi;
    }

    public String getPingjia() {
        return pingjia;
    }

    public void setPingjia(String pingjia) {
        this.pingjia = pingjia;
    }

    public Long getRenge() {
        return renge;
    }

    public void setRenge(Long renge) {
        this.renge = renge;
    }

    public String getRengeContent() {
        return rengeContent;
    }

    public void setRengeContent(String rengeContent) {
        this.rengeContent = rengeContent;
    }

    public String getRengeDesc() {
        return rengeDesc;
    }

    public void setRengeDesc(String rengeDesc) {
        this.rengeDesc = rengeDesc;
    }

    public String getRengeStr() {
        return rengeStr;
    }

    public void setRengeStr(String rengeStr) {
        this.rengeStr = rengeStr;
    }

    public String getRengeWuxing() {
        return rengeWuxing;
    }

    public void setRengeWuxing(String rengeWuxing) {
        this.rengeWuxing = rengeWuxing;
    }

    public Long getTiange() {
        return tiange;
    }

    public void setTiange(Long tiange) {
        this.tiange = tiange;
    }

    public String getTiangeContent() {
        return tiangeContent;
    }

    public void setTiangeContent(String tiangeContent) {
        this.tiangeContent = tiangeContent;
    }

    public String getTiangeDesc() {
        return tiangeDesc;
    }

    public void setTiangeDesc(String tiangeDesc) {
        this.tiangeDesc = tiangeDesc;
    }

    public String getTiangeTitle() {
        return tiangeTitle;
    }

    public void setTiangeTitle(String tiangeTitle) {
        this.tiangeTitle = tiangeTitle;
    }

    public String getTiangeWuxing() {
        return tiangeWuxing;
    }

    public void setTiangeWuxing(String tiangeWuxing) {
        this.tiangeWuxing = tiangeWuxing;
    }

    public Long getWaige() {
        return waige;
    }

    public void setWaige(Long waige) {
        this.waige = waige;
    }

    public String getWaigeContent() {
        return waigeContent;
    }

    public void setWaigeContent(String waigeContent) {
        this.waigeContent = waigeContent;
    }

    public String getWaigeDesc() {
        return waigeDesc;
    }

    public void setWaigeDesc(String waigeDesc) {
        this.waigeDesc = waigeDesc;
    }

    public String getWaigeStr() {
        return waigeStr;
    }

    public void setWaigeStr(String waigeStr) {
        this.waigeStr = waigeStr;
    }

    public String getWaigeWuxing() {
        return waigeWuxing;
    }

    public void setWaigeWuxing(String waigeWuxing) {
        this.waigeWuxing = waigeWuxing;
    }

    public List<Long> getXingmingBihua() {
        return xingmingBihua;
    }

    public void setXingmingBihua(List<Long> xingmingBihua) {
        this.xingmingBihua = xingmingBihua;
    }

    public List<String> getXingmingPinyin() {
        return xingmingPinyin;
    }

    public void setXingmingPinyin(List<String> xingmingPinyin) {
        this.xingmingPinyin = xingmingPinyin;
    }

    public List<String> getXingmingWuxing() {
        return xingmingWuxing;
    }

    public void setXingmingWuxing(List<String> xingmingWuxing) {
        this.xingmingWuxing = xingmingWuxing;
    }

    public String getXingshi() {
        return xingshi;
    }

    public void setXingshi(String xingshi) {
        this.xingshi = xingshi;
    }

    /**
     * Returns null when the score was absent, so comparing or unboxing it needs a null check
     * first.
     */
    public Double getZongfen() {
        return zongfen;
    }

    public void setZongfen(Double zongfen) {
        this.zongfen = zongfen;
    }

    public Long getZongge() {
        return zongge;
    }

    public void setZongge(Long zongge) {
        this.zongge = zongge;
    }

    public String getZonggeDesc() {
        return zonggeDesc;
    }

    public void setZonggeDesc(String zonggeDesc) {
        this.zonggeDesc = zonggeDesc;
    }

    public String getZonggeOntent() {
        return zonggeOntent;
    }

    public void setZonggeOntent(String zonggeOntent) {
        this.zonggeOntent = zonggeOntent;
    }

    public String getZonggeStr() {
        return zonggeStr;
    }

    public void setZonggeStr(String zonggeStr) {
        this.zonggeStr = zonggeStr;
    }

    public String getZonggeWuxing() {
        return zonggeWuxing;
    }

    public void setZonggeWuxing(String zonggeWuxing) {
        this.zonggeWuxing = zonggeWuxing;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order. String fields are wrapped in single quotes, and
        // lists print through their own toString. A null String prints as 'null' and a null number
        // as null, for example dige=null, mingzi='null'.
        return "NameResult{" +
                "dige=" + dige +
                ", digeDesc='" + digeDesc + '\'' +
                ", digeOntent='" + digeOntent + '\'' +
                ", digeStr='" + digeStr + '\'' +
                ", digeWuxing='" + digeWuxing + '\'' +
                ", fanti=" + fanti +
                ", jianti=" + jianti +
                ", mingzi='" + mingzi + '\'' +
                ", pingjia='" + pingjia + '\'' +
                ", renge=" + renge +
                ", rengeContent='" + rengeContent + '\'' +
                ", rengeDesc='" + rengeDesc + '\'' +
                ", rengeStr='" + rengeStr + '\'' +
                ", rengeWuxing='" + rengeWuxing + '\'' +
                ", tiange=" + tiange +
                ", tiangeContent='" + tiangeContent + '\'' +
                ", tiangeDesc='" + tiangeDesc + '\'' +
                ", tiangeTitle='" + tiangeTitle + '\'' +
                ", tiangeWuxing='" + tiangeWuxing + '\'' +
                ", waige=" + waige +
                ", waigeContent='" + waigeContent + '\'' +
                ", waigeDesc='" + waigeDesc + '\'' +
                ", waigeStr='" + waigeStr + '\'' +
                ", waigeWuxing='" + waigeWuxing + '\'' +
                ", xingmingBihua=" + xingmingBihua +
                ", xingmingPinyin=" + xingmingPinyin +
                ", xingmingWuxing=" + xingmingWuxing +
                ", xingshi='" + xingshi + '\'' +
                ", zongfen=" + zongfen +
                ", zongge=" + zongge +
                ", zonggeDesc='" + zonggeDesc + '\'' +
                ", zonggeOntent='" + zonggeOntent + '\'' +
                ", zonggeStr='" + zonggeStr + '\'' +
                ", zonggeWuxing='" + zonggeWuxing + '\'' +
                '}';
    }
}
