// Stand-in for BlurView's BlurAlgorithm (eightbitlab.com.blurview), not served.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
