/*
 * Plain holder whose two public int fields start at 0 until something assigns them.
 */
package com.tellevan.minghuicalc;

/**
 * The WeChat pay answer handed to BuyActivity through AppState.payResult: status is the response
 * type (5 = pay), errCode its error code (0 ok, -2 cancelled).
 */
public final class PayResult {
    public int status;
    public int errCode;
}
