/*
 * Integer ids for bindable variables, matching the names in the mapper's variable table.
 */
package com.cyvivio;

public class BR {
  public static final int _all = 0;

  public static final int homeViewModel = 1;

  public static final int info24viewModel = 2;
}
