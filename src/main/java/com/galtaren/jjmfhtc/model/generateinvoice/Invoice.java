/*
 * Carries one invoice line decoded by Gson: a main test, its sub-test, a quantity, a total and a
 * test price, exposed through getters and setters.
 */
package com.galtaren.jjmfhtc.model.generateinvoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invoice {

    @SerializedName("subTest")
    @Expose
    private String subTest;
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("total")
    @Expose
    private Integer total;

    /**
     * The price arrives as a String while quantity and total are Integers, so any arithmetic that
     * mixes them needs a conversion first.
     */
    @SerializedName("testprice")
    @Expose
    private String testprice;

    public String getTestprice() {
        return testprice;
    }

    public void setTestprice(String testprice) {
        this.testprice = testprice;
    }

    public String getMainTest() {
        return mainTest;
    }

    public void setMainTest(String mainTest) {
        this.mainTest = mainTest;
    }

    /**
     * Declared after the accessors that use it, which Java allows; the JSON key is the camel-case
     * "mainTest".
     */
    @SerializedName("mainTest")
    @Expose
    private String mainTest;

    public String getSubTest() {
        return subTest;
    }

    public void setSubTest(String subTest) {
        this.subTest = subTest;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

}
