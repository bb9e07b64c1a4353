package com.syvovio.infosec.safebox;

/**
 * Title and button label for one check result. The worker reuses one instance across checks.
 */
public class ResultItem {
    
    final MainActivity activity;
    
    public ResultItem(MainActivity mainactivity)
    {
      super();
      activity = mainactivity;
    }   
    
  public String title;
  public String buttonText;
}
