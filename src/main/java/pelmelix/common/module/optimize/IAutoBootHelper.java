package pelmelix.common.module.optimize;

/**
 * The auto-boot helper OptimizeManager hands out.
 */
public interface IAutoBootHelper {
}
