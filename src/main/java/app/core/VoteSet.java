package app.core;

import java.util.Vector;

/**
 * One weighted voter set of {@link WeightedVote}: its {@link Voter}s and the threshold their
 * summed weights must pass.
 */
public interface VoteSet {

    Vector getVoters();

    float getThreshold();
}
