/*
 * Lists the searchable kinds of number, each pairing the code sent to the service and search event
 * with the label shown in prompts.
 */
package com.meltavo.xreader.module.main;

public enum NumberType {

    QQ("qq", "QQ号"),
    Phone("mobile", "手机号"),
    Car("car", "车牌号"),
    Name("mingzi", "姓名");

    public final String getType() {
        return type;
    }

    private String type;

    NumberType(String type, String typeTxt) {
        this.type = type;
        this.typeTxt = typeTxt;
    }

    public final String getTypeTxt() {
        return typeTxt;
    }

    private String typeTxt;
}
