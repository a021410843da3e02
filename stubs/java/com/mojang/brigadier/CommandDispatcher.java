// Stand-in for Brigadier (small working replacement): registers literal trees and runs a typed line by walking
// its words through literals and arguments to the command of the node it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        String[] words = input.trim().split(" +");
        for (int i = 0; i < words.length; i++) {
            CommandNode<S> next = null;
            for (CommandNode<S> child : node.getChildren()) {
                Object value = child.parse(words[i]);
                if (value != null && (next == null || child.isLiteral())) {
                    next = child;
                    if (!child.isLiteral()) {
                        arguments.put(child.getName(), value);
                    }
                }
            }
            if (next == null) {
                throw new CommandSyntaxException((i == 0 ? "Unknown command: " : "Incorrect argument for command: ")
                        + String.join(" ", java.util.Arrays.copyOf(words, i + 1)) + "<--[HERE]");
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input.trim() + "<--[HERE]");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
