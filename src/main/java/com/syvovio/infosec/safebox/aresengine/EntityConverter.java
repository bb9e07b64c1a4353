/*
 * Builds a new CallLogEntity or SmsEntity from the given one through its single-argument
 * constructor. The object returned is always new, never the argument itself.
 */
package com.syvovio.infosec.safebox.aresengine;

import pelmelix.common.module.aresengine.CallLogEntity;
import pelmelix.common.module.aresengine.IEntityConverter;
import pelmelix.common.module.aresengine.SmsEntity;

public class EntityConverter
  implements IEntityConverter
{
  @Override
  public CallLogEntity convert(CallLogEntity entity)
  {
    return new CallLogEntity(entity);
  }

  @Override
  public SmsEntity convert(SmsEntity entity)
  {
    return new SmsEntity(entity);
  }
}
