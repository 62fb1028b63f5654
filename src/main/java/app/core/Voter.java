package app.core;

/**
 * One voter of a {@link VoteSet}: its weight counts when it is voting.
 */
public interface Voter {

    float getWeight();

    boolean isVoting();
}
