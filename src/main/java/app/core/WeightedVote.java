/*
 * Combines three weighted votes into one 3-bit code. combine validates all three sets before
 * counting any vote. computeVote then turns each set into 0 or 1, and the results are packed with
 * the first set in the highest bit. Invalid input raises CodedException2 with a code that
 * identifies the set and the check that failed; any other failure is wrapped under -5050.
 */
package app.core;

import java.util.Vector;

public class WeightedVote {
    /**
     * Checks, in order, the set, the voter list, a threshold in [0, 1], each voter being non-null
     * and each weight in [0, 1], with codes -5051 to -5055. The other two validators repeat these
     * checks with codes -5056 to -5060 and -5061 to -5065.
     */
    private static void validateFirst(VoteSet voteSet) throws CodedException2 {
        if (voteSet == null) {
            throw new CodedException2(-5051);
        }
        Vector voters = voteSet.getVoters();
        if (voters == null) {
            throw new CodedException2(-5052);
        }
        float threshold = voteSet.getThreshold();
        if (threshold < 0.0f || threshold > 1.0f) {
            throw new CodedException2(-5053);
        }
        for (int i = 0; i < voters.size(); i++) {
            Voter voter = (Voter) voters.elementAt(i);
            if (voter == null) {
                throw new CodedException2(-5054);
            }
            float weight = voter.getWeight();
            if (weight < 0.0f || weight > 1.0f) {
                throw new CodedException2(-5055);
            }
        }
    }

    private static void validateSecond(VoteSet voteSet) throws CodedException2 {
        if (voteSet == null) {
            throw new CodedException2(-5056);
        }
        Vector voters = voteSet.getVoters();
        if (voters == null) {
            throw new CodedException2(-5057);
        }
        float threshold = voteSet.getThreshold();
        if (threshold < 0.0f || threshold > 1.0f) {
            throw new CodedException2(-5058);
        }
        for (int i = 0; i < voters.size(); i++) {
            Voter voter = (Voter) voters.elementAt(i);
            if (voter == null) {
                throw new CodedException2(-5059);
            }
            float weight = voter.getWeight();
            if (weight < 0.0f || weight > 1.0f) {
                throw new CodedException2(-5060);
            }
        }
    }

    private static void validateThird(VoteSet voteSet) throws CodedException2 {
        if (voteSet == null) {
            throw new CodedException2(-5061);
        }
        Vector voters = voteSet.getVoters();
        if (voters == null) {
            throw new CodedException2(-5062);
        }
        float threshold = voteSet.getThreshold();
        if (threshold < 0.0f || threshold > 1.0f) {
            throw new CodedException2(-5063);
        }
        for (int i = 0; i < voters.size(); i++) {
            Voter voter = (Voter) voters.elementAt(i);
            if (voter == null) {
                throw new CodedException2(-5064);
            }
            float weight = voter.getWeight();
            if (weight < 0.0f || weight > 1.0f) {
                throw new CodedException2(-5065);
            }
        }
    }

    /**
     * Sums the weights of voting voters and returns 1 only when the sum strictly exceeds the
     * threshold. For example, voting weights 0.5 and 0.25 against a threshold of 0.75 sum to 0.75,
     * which is not greater, so the vote is 0. The sum may exceed 1.
     */
    private static byte computeVote(VoteSet voteSet) {
        Vector voters = voteSet.getVoters();
        float f = 0.0f;
        for (int i = 0; i < voters.size(); i++) {
            Voter voter = (Voter) voters.elementAt(i);
            if (voter.isVoting()) {
                f += voter.getWeight();
            }
        }
        return f > voteSet.getThreshold() ? (byte) 1 : (byte) 0;
    }

    public static byte combine(VoteSet firstSet, VoteSet secondSet, VoteSet thirdSet) {
        byte firstVote;
        byte secondVote;
        byte thirdVote;
        try {
            try {
                validateFirst(firstSet);
                validateSecond(secondSet);
                validateThird(thirdSet);
                firstVote = computeVote(firstSet);
                secondVote = computeVote(secondSet);
                thirdVote = computeVote(thirdSet);
            } catch (CodedException2 e) {
                throw e;
            } catch (Exception e2) {
                throw new CodedException2(-5050, e2);
            }
        } catch (Throwable th) {
            // rethrowUnchecked lets combine rethrow whatever was caught without a throws clause.
            throw rethrowUnchecked(th);
        }
        // The first vote is bit 2, the second bit 1 and the third bit 0: votes 1, 0, 1 give 4 + 0
        // + 1 = 5.
        return (byte) (thirdVote + (firstVote << 2) + (secondVote << 1));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
