// Stand-in for Brigadier's CommandDispatcher: runs registered one-word commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Only one-word commands run here: extra tokens are rejected, where Brigadier parses
        // argument nodes.
        String[] tokens = input.trim().split(" +");
        LiteralArgumentBuilder<S> node = literals.get(tokens[0]);
        if (node == null || !node.getRequirement().test(source) || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        if (tokens.length > 1) throw new CommandSyntaxException("Incorrect argument for command: " + input);
        return node.getCommand().run(new CommandContext<>(source));
    }
}
