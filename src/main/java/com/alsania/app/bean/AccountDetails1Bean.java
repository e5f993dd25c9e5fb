/*
 * Serializable holder for two string values, an id and a money amount.
 */
package com.alsania.app.bean;

import java.io.Serializable;

public class AccountDetails1Bean implements Serializable{
    private String id;
    private String money;

}
