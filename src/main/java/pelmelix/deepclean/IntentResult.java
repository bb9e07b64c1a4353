package pelmelix.deepclean;

import android.content.Intent;

public class IntentResult
{
  public Intent intent;
}
