/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.ixvalio.eg.bean;

public class AccountInfoBean {
}
