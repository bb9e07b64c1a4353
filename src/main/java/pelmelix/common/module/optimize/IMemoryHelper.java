package pelmelix.common.module.optimize;

/**
 * The memory helper OptimizeManager hands out.
 */
public interface IMemoryHelper {
}
