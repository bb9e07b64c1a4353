package com.syvovio.infosec.safebox;

/**
 * Title and button label for one check result. The worker fills a new instance for each check.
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
