/*
 * RxJava consumer whose kind selects among 30 branches. Even kinds from 0 to 28 cast the value to
 * BaseResponse; odd kinds up to 27 and every other kind cast it to Throwable. Each branch only
 * casts the value, so a null passes every branch, and a value of the other type throws
 * ClassCastException from accept.
 */
package com.tellevan.minghuicalc;

import com.tellevan.minghuicalc.api.BaseResponse;

import io.reactivex.rxjava3.functions.Consumer;

public final class ResultConsumer implements Consumer {
    /**
     * Fixed at construction; it decides which type accept will demand from every value it
     * receives.
     */
    public final int kind;

    public ResultConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object p1) {
        // Example: kind 4 given a Throwable fails the BaseResponse cast in case 4, while kind 29
        // or -1 reaches default and expects a Throwable.
        switch (kind) {
            // The cases come in pairs: kind 2n expects the response and kind 2n + 1 the error, for
            // n from 0 to 13, with 28 left on its own.
            case 0: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 1: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 2: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 3: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 4: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 5: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 6: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 7: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 8: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 9: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 10: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 11: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 12: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 13: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 14: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 15: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 16: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 17: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 18: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 19: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 20: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 21: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 22: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 23: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 24: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 25: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 26: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            case 27: {
                Throwable throwable = (Throwable)p1;
                break;
            }
            case 28: {
                BaseResponse result = (BaseResponse)p1;
                break;
            }
            // Default covers 29 and above and every negative kind, so all of these need a
            // Throwable.
            default: {
                Throwable throwable = (Throwable)p1;
                break;
            }
        }
    }
}
