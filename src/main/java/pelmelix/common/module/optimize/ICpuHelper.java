package pelmelix.common.module.optimize;

/**
 * The CPU helper OptimizeManager hands out.
 */
public interface ICpuHelper {
}
