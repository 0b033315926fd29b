/*
 * Read-only holder for a single integer field, leve1, exposed through its getter.
 */
package com.cyvidor.xycworkfile.Bean;

public class QQBean {
    private int leve1;

    public int getLeve1() {
        return leve1;
    }
}
