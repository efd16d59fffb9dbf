package com.milavia.funmatka.utils;

/** A message dialog listener (same role as ResultListener). */
public interface ResultCallback extends ResultListener {
}
