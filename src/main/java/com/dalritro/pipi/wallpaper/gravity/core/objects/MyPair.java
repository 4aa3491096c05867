/*
 * Mutable serializable pair of any object and a RenderObject, readable and writable through
 * getters and setters.
 */
package com.dalritro.pipi.wallpaper.gravity.core.objects;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MyPair implements Serializable {

    public static final long serialVersionUID = 3741669080426329793L;
    public Object first;
    public RenderObject second;

    public Object getFirst() {
        return first;
    }

    public RenderObject getSecond() {
        return second;
    }

    public void setFirst(Object first) {
        this.first = first;
    }

    public void setSecond(RenderObject second) {
        this.second = second;
    }

    /**
     * Stores both references as given, with no null check.
     */
    public MyPair(Object op1, RenderObject op2) {
		first = op1;
        second = op2;
	}

	/**
	 * Both fields stay null until set.
	 */
	public MyPair() {

	}
}
